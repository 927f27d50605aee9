/*
 * Adds function-only modifiers to a callable and makes it a Kotlin Function, restating call and
 * isSuspend.
 */
package reflection

public interface ReflectFunction<out R : Any> : ReflectCallable<R>, Function<R> {

    public val isInline: Boolean

    public val isExternal: Boolean

    public val isOperator: Boolean

    public val isInfix: Boolean

    public override fun call(vararg args: Any): R

    override val isSuspend: Boolean
}
