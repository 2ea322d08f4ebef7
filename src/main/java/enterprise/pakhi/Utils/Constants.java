package enterprise.pakhi.Utils;

/**
 * Image URLs are BASE_URL followed by a name, so the trailing slash must stay.
 */
public class Constants {

    /** Where the backend serves the slider images; SliderAdapter appends each image name. */
    public static final String BASE_URL = "https://api.example/service/images/";
}
