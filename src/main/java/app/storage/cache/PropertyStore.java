/*
 * Base store whose defaults return no values, ignore writes and allow every mode.
 */
package app.storage.cache;

import java.util.HashMap;

public abstract class PropertyStore {

    public HashMap<String,String> getValues(){return null;/*重载用*/}
    public void setValues(HashMap<String,String> values){}

    public boolean isAllowed(int mode)
    {
        return true;
    }
}
