/*
 * Holds a serving quantity and nullable nutrient amounts as a Parcelable. writeToParcel writes
 * every field as a Serializable in constructor order, and ParcelCreator reads them back in that
 * same order to rebuild the object.
 */
package app.nutrition

import android.os.Parcel
import android.os.Parcelable

data class NutritionItemViewModel(

        val quantity: DecimalUnitPair,
        val kj: DecimalUnitPair?,
        val kcal: DecimalUnitPair?,
        val protein: DecimalUnitPair?,
        val fibre: DecimalUnitPair?,
        val fat: DecimalUnitPair?,
        val cholesterol: DecimalUnitPair?,
        val saturatedFat: DecimalUnitPair?,
        val dietaryFibre: DecimalUnitPair?,
        val sodium: DecimalUnitPair?

) : Parcelable {

    /**
     * Zero says the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Write order must match the argument order in createFromParcel. All fields share one
        // type, so a mismatch moves values between nutrients without any error.
        out.writeSerializable(quantity)
        // A null nutrient is written as a null serializable and reads back as null.
        out.writeSerializable(kj)
        out.writeSerializable(kcal)
        out.writeSerializable(protein)
        out.writeSerializable(fibre)
        out.writeSerializable(fat)
        out.writeSerializable(cholesterol)
        out.writeSerializable(saturatedFat)
        out.writeSerializable(dietaryFibre)
        out.writeSerializable(sodium)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NutritionItemViewModel> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<NutritionItemViewModel> {

        /**
         * Quantity is cast to a non-null type, so a null read in first place fails with a cast
         * exception.
         */
        override fun createFromParcel(p: Parcel): NutritionItemViewModel {
            @Suppress("UNCHECKED_CAST")
            return NutritionItemViewModel(
                    p.readSerializable() as DecimalUnitPair,
                    p.readSerializable() as DecimalUnitPair?,
                    p.readSerializable() as DecimalUnitPair?,
                    p.readSerializable() as DecimalUnitPair?,
                    p.readSerializable() as DecimalUnitPair?,
                    p.readSerializable() as DecimalUnitPair?,
                    p.readSerializable() as DecimalUnitPair?,
                    p.readSerializable() as DecimalUnitPair?,
                    p.readSerializable() as DecimalUnitPair?,
                    p.readSerializable() as DecimalUnitPair?)
        }

        override fun newArray(size: Int): Array<NutritionItemViewModel?> = arrayOfNulls(size)
    }
}
