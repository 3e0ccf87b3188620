package face.params;

/** The parameters of one verify request. */
public class ValidateParams {
    public String bizType;
}
