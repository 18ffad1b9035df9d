package unnamed;

/** Where NewActivity saves the edited pictures on external storage. */
public class StorageConfig {
    public static String folderName = "MovieFXEditor";
    public static String filePrefix = "MovieFX_";
}
