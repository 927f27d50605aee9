/*
 * Describes a class with nothing beyond what Named and Annotated provide.
 */
package reflection

public interface ReflectClass<T: Any> : Named, Annotated
