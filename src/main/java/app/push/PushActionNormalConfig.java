/*
 * A serializable struct with one required field, normalConfigs, a list of ConfigEntry objects
 * carried as field 1. read walks field headers until a stop header. It loads field 1 when that
 * field arrives with list type 15 and skips everything else, then rejects the struct if the list
 * never came. write refuses a null list; otherwise it emits the field header, an element-type
 * byte, the count and each entry, and ends with a stop byte.
 */
package app.push;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;

public final class PushActionNormalConfig implements PushStruct, Serializable, Cloneable {
   public static final FieldDescriptor NORMAL_CONFIGS_FIELD = new FieldDescriptor((short)1, (byte)15);
   public ArrayList normalConfigs;

   public PushActionNormalConfig() {
   }

   @Override
   public final int compareTo(Object other) {
      Class thisClass = PushActionNormalConfig.class;
      PushActionNormalConfig that = (PushActionNormalConfig)other;
      if (!thisClass.equals(that.getClass())) {
         return PushActionNormalConfig.class.getName().compareTo(PushActionNormalConfig.class.getName());
      } else {
         // Boolean ordering puts false before true, so a struct with a null list sorts before one
         // that has a list; null against a present list gives -1 here.
         Boolean hasConfigs = Boolean.valueOf(this.normalConfigs != null);
         int result = hasConfigs.compareTo(Boolean.valueOf(that.normalConfigs != null));
         if (result != 0) {
            return result;
         } else if (this.normalConfigs != null) {
            // Reached only when both lists are present, because the presence comparison above
            // returned 0; the order then follows PushHelper.compareLists.
            result = PushHelper.compareLists(this.normalConfigs, that.normalConfigs);
            if (result != 0) {
               return result;
            }
         }

         return 0;
      }
   }

   public final boolean equals(Object other) {
      if (other != null && other instanceof PushActionNormalConfig) {
         PushActionNormalConfig that = (PushActionNormalConfig)other;
         boolean thisPresent;
         if (this.normalConfigs != null) {
            thisPresent = true;
         } else {
            thisPresent = false;
         }

         boolean thatPresent;
         if (that.normalConfigs != null) {
            thatPresent = true;
         } else {
            thatPresent = false;
         }

         // Two null lists count as equal. A null list against a present one is unequal. Two
         // present lists are compared with ArrayList.equals, element by element.
         if (thisPresent || thatPresent) {
            if (!thisPresent || !thatPresent || !this.normalConfigs.equals(that.normalConfigs)) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   public final int hashCode() {
      return 0;
   }

   @Override
   public final void read(ProtocolReader usePackage) throws ProtocolException2 {
      while(true) {
         FieldDescriptor field = usePackage.readFieldBegin();
         byte type = field.type;
         // Type 0 is the stop header that write emits last, so the struct is complete here.
         if (type == 0) {
            // The required list is checked only after the whole struct is read, so its absence is
            // reported even when other fields arrived.
            if (this.normalConfigs == null) {
               StringBuilder message = new StringBuilder("Required field 'normalConfigs' was not present! Struct: ");
               message.append(this.toString());
               throw new ValidationException(message.toString());
            }

            return;
         }

         if (field.id == 1) {
            if (type == 15) {
               ListHeader header = usePackage.readListBegin();
               int size = header.size;
               // A negative count is rejected with an error instead of letting the loop below read
               // zero entries without complaint.
               if (size < 0) {
                  throw new ValidationException("Negative list size for field 'normalConfigs': " + size);
               }
               // A repeated field 1 replaces any list read earlier instead of appending to it.
               this.normalConfigs = new ArrayList();

               for(int i = 0; i < size; ++i) {
                  ConfigEntry entry = new ConfigEntry();
                  entry.bits = new BitSet(1);
                  entry.read(usePackage);
                  this.normalConfigs.add(entry);
               }
            } else {
               // Field 1 arriving with a type other than 15 is skipped like an unknown field, and
               // normalConfigs keeps its previous value.
               PushUtils.skipField(usePackage, type);
            }
         } else {
            PushUtils.skipField(usePackage, type);
         }
      }
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("XmPushActionNormalConfig(");
      builder.append("normalConfigs:");
      if (this.normalConfigs == null) {
         builder.append("null");
      } else {
         builder.append(this.normalConfigs);
      }

      builder.append(")");
      return builder.toString();
   }

   @Override
   public final void write(ProtocolReader usePackage) throws ProtocolException2 {
      // Mirrors read's required-field rule, so nothing at all is written for a struct without its
      // list.
      if (this.normalConfigs == null) {
         StringBuilder message = new StringBuilder("Required field 'normalConfigs' was not present! Struct: ");
         message.append(this.toString());
         throw new ValidationException(message.toString());
      } else {
         if (this.normalConfigs != null) {
            usePackage.writeFieldBegin(NORMAL_CONFIGS_FIELD);
            int size = this.normalConfigs.size();
            // list header: element type (struct) followed by the element count
            usePackage.writeByte((byte)12);
            // The count follows the element-type byte, and each entry then writes itself in the
            // list's iteration order.
            usePackage.writeI32(size);
            Iterator<ConfigEntry> iterator = this.normalConfigs.iterator();
            while (iterator.hasNext()) {
               ConfigEntry next = iterator.next();
               next.write(usePackage);
            }
         }

         // field stop marker
         usePackage.writeByte((byte)0);
      }
   }
}
