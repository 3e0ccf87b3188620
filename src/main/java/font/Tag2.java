/*
 * String-backed tag whose equality and hash both come from its name, so separately built tags with
 * the same name match each other and the shared constants in hash-based collections.
 */
package font;

public final class Tag2 {

    public final static Tag2 TABLE_DIRECTORY = new Tag2("tableDirectory"), NAME = new Tag2("name"), OS2 = new Tag2("OS/2");

    public final String name;

    public Tag2(String name){
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj){
        if(obj == this)
            return true;

        if(!(obj instanceof Tag2))
            return false;

        return name.equals(((Tag2)obj).name);
    }

    @Override
    public final int hashCode(){
        return name.hashCode();
    }

    @Override
    public final String toString(){
        return name;
    }
}
