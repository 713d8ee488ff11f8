/*
 * Mutable holder for an ApkInfo list that starts null, plus a count and a flag.
 */
package bridedex;

import java.util.List;

import scanmodel.ApkInfo;

public final class ScanState {

    public List<ApkInfo> apps = null;
    public int count;
    public boolean found;
}
