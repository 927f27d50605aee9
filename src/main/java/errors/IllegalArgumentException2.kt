package errors

/** Thrown for a type code that no branch takes. */
class IllegalArgumentException2 : IllegalArgumentException()
