/*
 * Extension property that gives the boxed Java class for a primitive KClass, for example
 * Int::class with Java name "int" gives java.lang.Integer, and returns any non-primitive class
 * unchanged.
 */
package app.reflect

import kotlin.reflect.KClass
import java.lang.Boolean as JavaBoolean
import java.lang.Byte as JavaByte
import java.lang.Short as JavaShort
import java.lang.Float as JavaFloat
import java.lang.Long as JavaLong
import java.lang.Double as JavaDouble

// Maps primitive classes to their boxed wrapper classes
@Suppress("UNCHECKED_CAST")
val <T: Any> KClass<T>.javaObjectType: Class<T>
    get() {
        val jClass = java
        if (!jClass.isPrimitive) return jClass

        // Primitive classes are named by their keyword; void maps to java.lang.Void.
        return when (jClass.name) {
            "boolean" -> JavaBoolean::class.java
            "char" -> Character::class.java
            "byte" -> JavaByte::class.java
            "short" -> JavaShort::class.java
            "int" -> Integer::class.java
            "float" -> JavaFloat::class.java
            "long" -> JavaLong::class.java
            "double" -> JavaDouble::class.java
            "void" -> Void::class.java
            else -> jClass
        } as Class<T>
    }
