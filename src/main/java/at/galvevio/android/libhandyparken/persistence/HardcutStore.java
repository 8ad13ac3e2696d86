package at.galvevio.android.libhandyparken.persistence;

/**
 * Store for the forced-update (hardcut) state, owned by LibHandyParkenApp and handed to
 * HardcutService. The service keeps it but calls nothing on it: it broadcasts its result instead.
 */
public class HardcutStore {
}
