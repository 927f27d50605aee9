/*
 * Describes a callable member: its modifiers, parameters, return type and type parameters. It can
 * be invoked positionally through call or by parameter through callBy.
 */
package reflection

public interface ReflectCallable<out R : Any> : Annotated {

    public val visibility: Visibility

    public val isFinal: Boolean

    public val isOpen: Boolean

    public val isAbstract: Boolean

    public val isSuspend: Boolean

    public fun call(vararg args: Any): R

    public fun callBy(args: Map<ReflectParameter, Any>): R

    public val parameters: List<ReflectParameter>

    public val returnType: ReflectType

    public val typeParameters: List<Any>
}
