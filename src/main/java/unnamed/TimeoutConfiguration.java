/*
 * Holds three optional Long timeouts compared by value. A static block resolves the class through
 * ClassRegistry and swallows failures from the strict lookup. A new instance has all three
 * timeouts set to null. equals and hashCode both use all three fields and treat null as a value.
 */
package unnamed;

public final class TimeoutConfiguration {
    public Long firstTimeout;
    public Long secondTimeout;
    public Long thirdTimeout;

    static {
        // Runs once when the class is first initialized.
        ClassRegistry.resolve(TimeoutConfiguration.class);
        try {
            // Any Throwable from the strict lookup is discarded, so class loading continues.
            ClassRegistry.resolveStrict(TimeoutConfiguration.class);
        } catch (Throwable e) {
            // lookup failures are ignored
        }
        if (StringHelper.isBlank("TimeoutConfiguration")) {
            // The checked name is a non-blank literal, so this branch is not reached.
            Require.fail("Name can't be blank");
        }
    }

    public TimeoutConfiguration() {
        this.firstTimeout = 0L;
        this.secondTimeout = 0L;
        this.thirdTimeout = 0L;
        // The zero values above are overwritten, so a new instance has all three timeouts set to
        // null, not 0.
        this.firstTimeout = null;
        this.secondTimeout = null;
        this.thirdTimeout = null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // An exact class match is required; together with the final class, only
        // TimeoutConfiguration instances can be equal.
        if (other == null || this.getClass() != other.getClass()) {
            return false;
        }

        TimeoutConfiguration that = (TimeoutConfiguration) other;
        // Checks.equal decides equality for each field; the fields are compared in order and the
        // first mismatch returns false.
        if (!Checks.equal(this.firstTimeout, that.firstTimeout)) {
            return false;
        }
        if (!Checks.equal(this.secondTimeout, that.secondTimeout)) {
            return false;
        }
        if (!Checks.equal(this.thirdTimeout, that.thirdTimeout)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // A null field adds 0, and the 31 multiplier weights by position: all null gives 0, and
        // first = 1 with the rest null gives 1*31*31 = 961.
        int result = (this.firstTimeout != null) ? this.firstTimeout.hashCode() : 0;
        result = (31 * result) + ((this.secondTimeout != null) ? this.secondTimeout.hashCode() : 0);
        result = (31 * result) + ((this.thirdTimeout != null) ? this.thirdTimeout.hashCode() : 0);
        return result;
    }
}
