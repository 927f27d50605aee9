/*
 * A property that can also be invoked as a no-argument function, exposing get and a getter object.
 */
package reflection

public interface ReflectPropertyGetter<out V : Any> : ReflectProperty<V>, Function0<V> {
    public interface Getter<out V : Any> : ReflectProperty.Setter<V>, Function0<V>

   fun getter(): Getter<V>
    public fun get(): V
}
