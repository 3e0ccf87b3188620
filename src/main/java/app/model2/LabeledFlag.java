/*
 * Flag with optional text and a fixed mode; only mode 2 has its own toString, e.g. text "x" with
 * enabled true gives "{x}true".
 */
package app.model2;

public final class LabeledFlag {
   public final int mode;
   public boolean enabled;
   public String text;

   public LabeledFlag(String text, boolean enabled, int mode) {
      this.mode = mode;
      this.text = text;
      this.enabled = enabled;
   }

   public LabeledFlag(int mode) {
      this.mode = mode;
      switch (mode) {
         case 1:
            break;
         default:
            this.enabled = false;
      }
   }

   public String toString() {
      switch (this.mode) {
         case 2:
            String label = this.text;
            // Sized as the label length plus 7: two braces and up to five letters of "false"; a
            // null text prints as "null".
            return new StringBuilder(String.valueOf(label).length() + 7)
               .append("{").append(label).append("}").append(this.enabled).toString();
         default:
            return super.toString();
      }
   }
}
