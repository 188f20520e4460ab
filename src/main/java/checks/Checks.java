package checks;

/**
 * Checks on the values that the providers hand out.
 */
public final class Checks {

    private Checks() {
    }

    public static <T> T checkProvided(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
