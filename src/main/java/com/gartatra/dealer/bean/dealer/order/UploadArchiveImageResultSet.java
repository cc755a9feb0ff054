/*
 * Output of UploadArchiveImageTask. It has one String per archive photo slot plus a list for extra
 * files. The task fills it through the setters and then emits it to its subscriber. Each
 * single-slot value is one of three things: the input String passed through unchanged,
 * Constants.defaultValue when the input slot was null, or the value WebUrls.getImageUrl returns
 * for the key of an uploaded Uri.
 */
package com.gartatra.dealer.bean.dealer.order;

import java.util.List;

public class UploadArchiveImageResultSet {

	/**
	 * Same slots as UploadArchiveImageSet, but every value here is already resolved to a String,
	 * so readers need no type checks.
	 */
	private String idCardAndNameplateImage; //身份证和铭牌号的照片
	private String manAndCarImage; //车主和汽车照片
	private String deliverListImage; //交车单照片
	private String insurancePolicyImage; //保险单照片
	private String commercialInsuranceImage; //car商业保险单照片
	private String purchaseTaxImage; //购置税证照片
	private String carQualifiedImage; //车辆合格证照片
	private String carNameplateImage; //车辆铭牌照片
	private String carFrontImage; //车辆正面照片
	private String carRegistrationImage; //车辆登记证照片
	private String purchaseInvoiceImage; //购车发票照片
	private String gpsCarNameplateImage; //GPS车辆铭牌号照片
	private String drivingLicenseImage; //驾驶证照片
	/**
	 * Null when the input list was null or empty. Otherwise it has one entry per input item in
	 * input order, so the task never sets it to an empty list.
	 */
	private List<String> otherFileImage; //其他文件照片


	public String getIdCardAndNameplateImage() {
		return idCardAndNameplateImage;
	}

	public void setIdCardAndNameplateImage(String idCardAndNameplateImage) {
		this.idCardAndNameplateImage = idCardAndNameplateImage;
	}

	public String getManAndCarImage() {
		return manAndCarImage;
	}

	public void setManAndCarImage(String manAndCarImage) {
		this.manAndCarImage = manAndCarImage;
	}

	public String getDeliverListImage() {
		return deliverListImage;
	}

	public void setDeliverListImage(String deliverListImage) {
		this.deliverListImage = deliverListImage;
	}

	public String getInsurancePolicyImage() {
		return insurancePolicyImage;
	}

	public void setInsurancePolicyImage(String insurancePolicyImage) {
		this.insurancePolicyImage = insurancePolicyImage;
	}

	public String getCommercialInsuranceImage() {
		return commercialInsuranceImage;
	}

	public void setCommercialInsuranceImage(String commercialInsuranceImage) {
		this.commercialInsuranceImage = commercialInsuranceImage;
	}

	public String getPurchaseTaxImage() {
		return purchaseTaxImage;
	}

	public void setPurchaseTaxImage(String purchaseTaxImage) {
		this.purchaseTaxImage = purchaseTaxImage;
	}

	public String getCarQualifiedImage() {
		return carQualifiedImage;
	}

	public void setCarQualifiedImage(String carQualifiedImage) {
		this.carQualifiedImage = carQualifiedImage;
	}

	public String getCarNameplateImage() {
		return carNameplateImage;
	}

	public void setCarNameplateImage(String carNameplateImage) {
		this.carNameplateImage = carNameplateImage;
	}

	public String getCarFrontImage() {
		return carFrontImage;
	}

	public void setCarFrontImage(String carFrontImage) {
		this.carFrontImage = carFrontImage;
	}

	public String getCarRegistrationImage() {
		return carRegistrationImage;
	}

	public void setCarRegistrationImage(String carRegistrationImage) {
		this.carRegistrationImage = carRegistrationImage;
	}

	public String getPurchaseInvoiceImage() {
		return purchaseInvoiceImage;
	}

	public void setPurchaseInvoiceImage(String purchaseInvoiceImage) {
		this.purchaseInvoiceImage = purchaseInvoiceImage;
	}

	public String getDrivingLicenseImage() {
		return drivingLicenseImage;
	}

	public void setDrivingLicenseImage(String drivingLicenseImage) {
		this.drivingLicenseImage = drivingLicenseImage;
	}

	public List<String> getOtherFileImage() {
		return otherFileImage;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through the getter.
	 */
	public void setOtherFileImage(List<String> otherFileImage) {
		this.otherFileImage = otherFileImage;
	}

	public String getGpsCarNameplateImage() {
		return gpsCarNameplateImage;
	}

	public void setGpsCarNameplateImage(String gpsCarNameplateImage) {
		this.gpsCarNameplateImage = gpsCarNameplateImage;
	}
}
