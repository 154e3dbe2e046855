/*
 * Failure carrying a FailureOrigin and a message, both passed unchanged to DescribedFailure.
 */
package unnamed;

public final class ReportedFailure extends DescribedFailure {
    public ReportedFailure(FailureOrigin result, String message) {
        super(result, message);
    }
}
