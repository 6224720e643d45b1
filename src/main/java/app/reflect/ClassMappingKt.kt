package app.reflect

import kotlin.reflect.KClass

// Maps primitive classes to their boxed wrapper classes
@Suppress("UNCHECKED_CAST")
val <T: Any> KClass<T>.javaObjectType: Class<T>
    get() {
        val jClass = java
        // Reference types, including wrappers, are returned unchanged.
        if (!jClass.isPrimitive) return jClass

        // For example, Int::class maps to java.lang.Integer. The cast holds because each wrapper
        // is the boxed form of T.
        return when (jClass.name) {
            "boolean" -> java.lang.Boolean::class.java
            "char" -> Character::class.java
            "byte" -> java.lang.Byte::class.java
            "short" -> java.lang.Short::class.java
            "int" -> Integer::class.java
            "float" -> java.lang.Float::class.java
            "long" -> java.lang.Long::class.java
            "double" -> java.lang.Double::class.java
            "void" -> Void::class.java
            else -> jClass
        } as Class<T>
    }
