package app.reflect

import kotlin.reflect.KClass

/**
 * Returns a [java.lang.Class] instance corresponding to the given [KClass] instance.
 */
@Suppress("NOTHING_TO_INLINE")
inline val <T : Any> KClass<T>.java: Class<T>
    /**
     * Throws ClassCastException for a KClass not backed by ClassBasedDeclarationContainer.
     */
    inline get() = (this as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass as Class<T>

/**
 * Returns a [java.lang.Class] instance corresponding to the given [KClass] instance.
 * In case of primitive types, it returns corresponding wrapper classes.
 */
@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        val thisJClass = (this as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass
        // Non-primitive classes are returned unchanged.
        if (!thisJClass.isPrimitive) return thisJClass as Class<T>
        // Maps primitive names to wrapper classes; for example, Int::class gives
        // java.lang.Integer. Unknown names return the primitive class itself.
        return when (thisJClass.name) {
            "boolean" -> java.lang.Boolean::class.java
            "char" -> java.lang.Character::class.java
            "byte" -> java.lang.Byte::class.java
            "short" -> java.lang.Short::class.java
            "int" -> java.lang.Integer::class.java
            "float" -> java.lang.Float::class.java
            "long" -> java.lang.Long::class.java
            "double" -> java.lang.Double::class.java
            "void" -> Void::class.java
            else -> java
        } as Class<T>
    }
