// Stand-in for androidx FileProvider's path strategy (androidx is not served): the provider's
// authority and its roots, name to directory, read from the provider's paths XML.
package provider;

import java.io.File;
import java.util.HashMap;

public final class FileProviderConfig {
    public final String authority;
    public final HashMap<String, File> roots = new HashMap<>();

    public FileProviderConfig(String authority) {
        this.authority = authority;
    }
}
