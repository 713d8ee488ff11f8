/*
 * A checked exception that carries an IllegalAccessException as its cause.
 */
package app.reflect

class ReflectionAccessException(e: IllegalAccessException) : Exception(e)
