package a.c

import org.junit.Assert.assertEquals
import org.junit.Test

class BoxedClassTest {

    @Test
    fun primitiveGivesBoxedClassAndReferenceItself() {
        assertEquals(java.lang.Integer::class.java, Int::class.a())
        assertEquals(String::class.java, String::class.a())
    }
}
