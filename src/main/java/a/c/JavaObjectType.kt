/*
 * Maps a KClass to the Java class used for its boxed values. Reference classes come back
 * unchanged, and listed primitives are swapped for their wrappers by name. A primitive not in the
 * list, such as void, comes back as it is.
 */
package a.c

@Suppress("UNCHECKED_CAST")
fun <T : Any> kotlin.reflect.KClass<T>.javaObjectType(): Class<T> {
    // A KClass that is not backed by this internal type fails this cast with ClassCastException.
    val clazz = (this as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass
    // Reference types return as is; a primitive is replaced by its boxed class, so int becomes
    // Integer.
    if (!clazz.isPrimitive) return clazz as Class<T>

    // primitive classes are swapped for their boxed counterparts
    return when (clazz.name) {
        "double" -> Double::class.javaObjectType
        "int" -> Int::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "boolean" -> Boolean::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "short" -> Short::class.javaObjectType
        else -> clazz
    } as Class<T>
}
