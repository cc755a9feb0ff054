package com.gartatra.dealer.bean.dealer.order;

import java.util.List;

/**
 * Input to UploadArchiveImageTask. Each field must be null, a String or an android.net.Uri. Null
 * is replaced by Constants.defaultValue, a String is returned as is, and a Uri is compressed and
 * uploaded. Any other type makes the task throw and abort the whole run, including images already
 * processed.
 */
public class UploadArchiveImageSet {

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
	 * Elements follow the same type rule as the single fields, and null elements are allowed. A
	 * null or empty list yields a null list in the result.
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
}
