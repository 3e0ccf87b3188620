package music;

/**
 * The music manager a MusicManagerRouter hands out (getMusicManager). Nothing in the tree implements the
 * router or calls the manager's members, so it carries none.
 */
public abstract class BidHelper {
}
