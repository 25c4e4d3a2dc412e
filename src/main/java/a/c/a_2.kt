@file:JvmName("a_2")

package a.c

@Suppress("UNCHECKED_CAST")
fun <T : Any> a.e.b<T>.a(): Class<T> {
    val clazz = (this as a.c.b.b).a()
    // Reference types return as is; a primitive is replaced by its boxed class, so int becomes
    // Integer.
    if (!clazz.isPrimitive) return clazz as Class<T>

    // primitive classes are swapped for their boxed counterparts
    return when (clazz.name) {
        "double" -> java.lang.Double::class.java
        "int" -> java.lang.Integer::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "long" -> java.lang.Long::class.java
        "boolean" -> java.lang.Boolean::class.java
        "float" -> java.lang.Float::class.java
        "short" -> java.lang.Short::class.java
        else -> clazz
    } as Class<T>
}
