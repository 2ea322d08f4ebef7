/*
 * Gson wrapper whose "user" array holds the user's detail entries; the list is null if the key is
 * absent.
 */
package enterprise.pakhi.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class User {

    @SerializedName("user")
    private ArrayList<User_detail> user;

    public ArrayList<User_detail> getUser() {
        return user;
    }
}
