package reflection

/** A declaration that can carry annotations. */
public interface Annotated

/** A declaration with a name. */
public interface Named

/** The type of a parameter, a return value or a projection. */
public interface ReflectType
