/*
 * Holds one address each for the nameplate and qualified pictures, plus a fixed-size array for the
 * extra config-instruction pictures.
 */
package com.gartatra.dealer.bean.dealer;

/**
 * The uploaded addresses of a dealer car's pictures, in the slots of DealerCarImageSet.
 */
public class DealerCarImageResultSet {

    private String carNameplateImage;
    private String carQualifiedImage;
    private String[] carConfigInstructionImages;

    /**
     * Sizes the array up front so each extra picture's address goes at its own index. For example,
     * 3 gives slots 0 to 2, all null until set. A negative size throws NegativeArraySizeException.
     */
    public DealerCarImageResultSet(int extraImageSize) {
        carConfigInstructionImages = new String[extraImageSize];
    }

    public String getCarNameplateImage() {
        return carNameplateImage;
    }

    public void setCarNameplateImage(String carNameplateImage) {
        this.carNameplateImage = carNameplateImage;
    }

    public String getCarQualifiedImage() {
        return carQualifiedImage;
    }

    public void setCarQualifiedImage(String carQualifiedImage) {
        this.carQualifiedImage = carQualifiedImage;
    }

    public String[] getCarConfigInstructionImages() {
        return carConfigInstructionImages;
    }

    /**
     * Replaces the whole array, so its length need not match the size given to the constructor.
     */
    public void setCarConfigInstructionImages(String[] carConfigInstructionImages) {
        this.carConfigInstructionImages = carConfigInstructionImages;
    }
}
