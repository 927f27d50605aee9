/*
 * Treats a property as a callable of its value type, with its Setter modeled as a function.
 */
package reflection

public interface ReflectProperty<out V : Any> : ReflectCallable<V> {
    public interface Setter<out V : Any> : ReflectFunction<V>
}
