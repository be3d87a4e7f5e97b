package warning;

import java.io.Serializable;
import java.util.Objects;

/**
 * One bad-weather warning shown in the home ticker: its type, the text shown and the time it is
 * about (seconds, as in the weather data).
 */
public final class WarningMessage implements Serializable, Cloneable {
    private final WarningType type;
    private final String text;
    private final int time;

    public WarningMessage(WarningType type, String text, int time) {
        this.type = type;
        this.text = text;
        this.time = time;
    }

    public WarningType getType() {
        return type;
    }

    public WarningType getWarningId() {
        return type;
    }

    public String getText() {
        return text;
    }

    public int getTime() {
        return time;
    }

    @Override
    public Object clone() {
        return new WarningMessage(type, text, time);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WarningMessage)) return false;
        WarningMessage other = (WarningMessage) o;
        return type == other.type && time == other.time && Objects.equals(text, other.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, text, time);
    }
}
