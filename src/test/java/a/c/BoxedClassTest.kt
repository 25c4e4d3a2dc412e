/*
 * Checks that javaObjectType() turns Int into Integer and returns String's class unchanged.
 */
package a.c

import org.junit.Assert.assertEquals
import org.junit.Test

class BoxedClassTest {

    @Test
    fun primitiveGivesBoxedClassAndReferenceItself() {
        assertEquals(java.lang.Integer::class.java, Int::class.javaObjectType())
        assertEquals(String::class.java, String::class.javaObjectType())
    }
}
