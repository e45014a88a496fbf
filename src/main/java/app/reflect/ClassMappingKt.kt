package app.reflect

import kotlin.reflect.KClass
import java.lang.Boolean as JBoolean
import java.lang.Character as JCharacter
import java.lang.Byte as JByte
import java.lang.Short as JShort
import java.lang.Integer as JInteger
import java.lang.Float as JFloat
import java.lang.Long as JLong
import java.lang.Double as JDouble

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
            "boolean" -> JBoolean::class.java
            "char" -> JCharacter::class.java
            "byte" -> JByte::class.java
            "short" -> JShort::class.java
            "int" -> JInteger::class.java
            "float" -> JFloat::class.java
            "long" -> JLong::class.java
            "double" -> JDouble::class.java
            "void" -> Void::class.java
            else -> java
        } as Class<T>
    }
