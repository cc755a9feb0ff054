/*
 * Holds a dealer car's nameplate image, qualified image and instruction images, and counts them.
 * getSize counts each non-null single image and adds the array length.
 */
package com.gartatra.dealer.bean.dealer

class DealerCarImageSet(
        var carNameplateImage: Any?,
        var carQualifiedImage: Any?,
        var carConfigInstructionImages: Array<Any>?
) {
    /**
     * Example: nameplate set, qualified null and three instruction images gives 1 + 0 + 3 = 4.
     */
    fun getSize(): Int {
        var size = 0
        if (carNameplateImage != null) {
            size++
        }
        if (carQualifiedImage != null) {
            size++
        }
        if (carConfigInstructionImages != null) {
            size += carConfigInstructionImages?.size ?: 0
        }
        return size
    }

    fun getExtraImageSize(): Int {
        return carConfigInstructionImages?.size ?: 0
    }
}
