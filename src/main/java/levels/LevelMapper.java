package levels;

// Stands in for the level mapping of play-services-basement (internal, not public): level 0..5 -> 1-based index, else 1.
public final class LevelMapper {

    public static int toIndex(int level) {
        if (level >= 0 && level < 6) {
            return level + 1;
        }
        return 1;
    }
}
