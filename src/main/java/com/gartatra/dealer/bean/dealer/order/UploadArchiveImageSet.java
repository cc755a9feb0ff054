/*
 * Holds the images picked for one archive upload: one Object per fixed photo slot plus a list for
 * extra files. It also carries them through an Android Parcel. writeToParcel and the Parcel
 * constructor walk the same fourteen fields in the same order. CREATOR is the entry the platform
 * uses to rebuild an instance. The fields are untyped so that a slot can hold either a picked
 * image reference or a String that should pass through unchanged.
 */
package com.gartatra.dealer.bean.dealer.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Input to UploadArchiveImageTask. Each field must be null, a String or an android.net.Uri. Null
 * is replaced by Constants.defaultValue, a String is returned as is, and a Uri is compressed and
 * uploaded. Any other type makes the task throw and abort the whole run, including images already
 * processed.
 * Parcelable so that ArchiveInfoImagesActivity keeps the picked images across recreation.
 */
public class UploadArchiveImageSet implements Parcelable {

	/**
	 * UploadArchiveImageTask reads each slot through its getter. Parcel.writeValue must be able to
	 * write whatever is stored here, which holds for null, String and Uri.
	 */
	private Object idCardAndNameplateImage; //身份证和铭牌号的照片
	private Object manAndCarImage; //车主和汽车照片
	private Object deliverListImage; //交车单照片
	private Object insurancePolicyImage; //保险单照片
	private Object commercialInsuranceImage; //car商业保险单照片
	private Object purchaseTaxImage; //购置税证照片
	private Object carQualifiedImage; //车辆合格证照片
	private Object carNameplateImage; //车辆铭牌照片
	private Object carFrontImage; //车辆正面照片
	private Object carRegistrationImage; //车辆登记证照片
	private Object purchaseInvoiceImage; //购车发票照片
	private Object drivingLicenseImage; //驾驶证照片
	private Object gpsCarNameplateImage; //GPS车辆铭牌照片
	/**
	 * Items follow the same type rule as the single slots. The list is written as one value and
	 * comes back as a new list after a parcel round trip.
	 */
	private List<Object> otherFileImage; //其他文件照片

	public Object getIdCardAndNameplateImage() {
		return idCardAndNameplateImage;
	}

	public void setIdCardAndNameplateImage(Object idCardAndNameplateImage) {
		this.idCardAndNameplateImage = idCardAndNameplateImage;
	}

	public Object getManAndCarImage() {
		return manAndCarImage;
	}

	public void setManAndCarImage(Object manAndCarImage) {
		this.manAndCarImage = manAndCarImage;
	}

	public Object getDeliverListImage() {
		return deliverListImage;
	}

	public void setDeliverListImage(Object deliverListImage) {
		this.deliverListImage = deliverListImage;
	}

	public Object getInsurancePolicyImage() {
		return insurancePolicyImage;
	}

	public void setInsurancePolicyImage(Object insurancePolicyImage) {
		this.insurancePolicyImage = insurancePolicyImage;
	}

	public Object getCommercialInsuranceImage() {
		return commercialInsuranceImage;
	}

	public void setCommercialInsuranceImage(Object commercialInsuranceImage) {
		this.commercialInsuranceImage = commercialInsuranceImage;
	}

	public Object getPurchaseTaxImage() {
		return purchaseTaxImage;
	}

	public void setPurchaseTaxImage(Object purchaseTaxImage) {
		this.purchaseTaxImage = purchaseTaxImage;
	}

	public Object getCarQualifiedImage() {
		return carQualifiedImage;
	}

	public void setCarQualifiedImage(Object carQualifiedImage) {
		this.carQualifiedImage = carQualifiedImage;
	}

	public Object getCarNameplateImage() {
		return carNameplateImage;
	}

	public void setCarNameplateImage(Object carNameplateImage) {
		this.carNameplateImage = carNameplateImage;
	}

	public Object getCarFrontImage() {
		return carFrontImage;
	}

	public void setCarFrontImage(Object carFrontImage) {
		this.carFrontImage = carFrontImage;
	}

	public Object getCarRegistrationImage() {
		return carRegistrationImage;
	}

	public void setCarRegistrationImage(Object carRegistrationImage) {
		this.carRegistrationImage = carRegistrationImage;
	}

	public Object getPurchaseInvoiceImage() {
		return purchaseInvoiceImage;
	}

	public void setPurchaseInvoiceImage(Object purchaseInvoiceImage) {
		this.purchaseInvoiceImage = purchaseInvoiceImage;
	}

	public Object getDrivingLicenseImage() {
		return drivingLicenseImage;
	}

	public void setDrivingLicenseImage(Object drivingLicenseImage) {
		this.drivingLicenseImage = drivingLicenseImage;
	}

	/**
	 * Returns the list reference itself, so edits made through it change this set.
	 */
	public List<Object> getOtherFileImage() {
		return otherFileImage;
	}

	public void setOtherFileImage(List<Object> otherFileImage) {
		this.otherFileImage = otherFileImage;
	}

	public Object getGpsCarNameplateImage() {
		return gpsCarNameplateImage;
	}

	public void setGpsCarNameplateImage(Object gpsCarNameplateImage) {
		this.gpsCarNameplateImage = gpsCarNameplateImage;
	}

	/**
	 * Leaves every slot null. The task maps null single slots to Constants.defaultValue and a null
	 * list to a null result list.
	 */
	public UploadArchiveImageSet() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * writeValue tags each value with its type, which lets one Object field hold null, a String or
	 * a Uri and be read back as the same kind.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Read back in the same order by UploadArchiveImageSet(Parcel).
		dest.writeValue(this.idCardAndNameplateImage);
		dest.writeValue(this.manAndCarImage);
		dest.writeValue(this.deliverListImage);
		dest.writeValue(this.insurancePolicyImage);
		dest.writeValue(this.commercialInsuranceImage);
		dest.writeValue(this.purchaseTaxImage);
		dest.writeValue(this.carQualifiedImage);
		dest.writeValue(this.carNameplateImage);
		dest.writeValue(this.carFrontImage);
		dest.writeValue(this.carRegistrationImage);
		dest.writeValue(this.purchaseInvoiceImage);
		dest.writeValue(this.drivingLicenseImage);
		dest.writeValue(this.gpsCarNameplateImage);
		// The list goes last and is written with a type tag for each item.
		dest.writeValue(this.otherFileImage);
	}

	/**
	 * Reads must follow the writer's order exactly. Because all slots share one type, swapping two
	 * lines would silently move images between slots instead of failing.
	 */
	@SuppressWarnings("unchecked")
	protected UploadArchiveImageSet(Parcel in) {
		// The class's own loader is passed so that Parcelable items such as Uri can be recreated
		// when reading.
		ClassLoader loader = getClass().getClassLoader();
		this.idCardAndNameplateImage = in.readValue(loader);
		this.manAndCarImage = in.readValue(loader);
		this.deliverListImage = in.readValue(loader);
		this.insurancePolicyImage = in.readValue(loader);
		this.commercialInsuranceImage = in.readValue(loader);
		this.purchaseTaxImage = in.readValue(loader);
		this.carQualifiedImage = in.readValue(loader);
		this.carNameplateImage = in.readValue(loader);
		this.carFrontImage = in.readValue(loader);
		this.carRegistrationImage = in.readValue(loader);
		this.purchaseInvoiceImage = in.readValue(loader);
		this.drivingLicenseImage = in.readValue(loader);
		this.gpsCarNameplateImage = in.readValue(loader);
		// The cast is unchecked, and the list's items keep whatever types were written.
		this.otherFileImage = (List<Object>) in.readValue(loader);
	}

	/**
	 * The platform uses this to rebuild an instance from a Parcel, and it delegates to the
	 * protected constructor.
	 */
	public static final Parcelable.Creator<UploadArchiveImageSet> CREATOR = new Parcelable.Creator<UploadArchiveImageSet>() {
		@Override
		public UploadArchiveImageSet createFromParcel(Parcel source) {
			return new UploadArchiveImageSet(source);
		}

		@Override
		public UploadArchiveImageSet[] newArray(int size) {
			return new UploadArchiveImageSet[size];
		}
	};
}
