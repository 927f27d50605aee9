/*
 * Describes one parameter of a callable by its annotations and its type.
 */
package reflection

public interface ReflectParameter : Annotated {

    public val type: ReflectType
}
