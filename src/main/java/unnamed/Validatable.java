/*
 * Interface for objects that report whether they are valid and expose a ValidationResult.
 */
package unnamed;

public interface Validatable {
    boolean isValid();
    ValidationResult getResult();
}
