/*
 * Holds a server-side archive record for one vehicle order and makes it Parcelable so it can pass
 * between Android components. It keeps identifiers, plate, frame and engine numbers, money amounts
 * and dates as text, plus fourteen lists of ImageBean entries. Each ImageBean pairs an image
 * string with a canEdit string and parcels itself. The outer class writes each list with
 * writeTypedList and reads it back through ImageBean.CREATOR. writeToParcel and the Parcel
 * constructor must keep exactly the same field order, which follows the field declarations rather
 * than the getter order. Nothing is validated or converted, and any field or list may be null.
 */
package com.gartatra.dealer.bean.dealer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @Desc 服务器的留档信息
 */
public class ServerArchiveInfo implements Parcelable {

	private String orderNo;
	private String archiveId;
	private String province;
	private String plateNo;
	private String frameNo;
	private String engineNo;
	/**
	 * Money amounts stay strings, so the source's formatting and precision survive unchanged.
	 * Parse them before any sum or comparison; a null or non-numeric value is carried as is.
	 */
	private String purchaseTax;
	private String trafficInsuranceAmount;
	private String commercialInsuranceAmount;
	/**
	 * Dates are unparsed text kept in whatever format the source used.
	 */
	private String dateProduction;
	private String dateInsurance;
	private String dateCommercialInsurance;
	private String dateYearAudit;
	private String dateRegister;
	/**
	 * Each picture category is its own list, so a category can hold several images, each with its
	 * own canEdit value. A null list and an empty list are distinct and both survive parceling.
	 */
	private List<ImageBean> idCardAndNameplateImage;
	private List<ImageBean> manAndCarImage;
	private List<ImageBean> deliverListImage;
	private List<ImageBean> insurancePolicyImage;
	private List<ImageBean> commercialInsuranceImage;
	private List<ImageBean> purchaseTaxImage;
	/**
	 * These share names with the String fields of PricingOrderDetail.PicturesBean but are typed as
	 * lists of ImageBean. Values cannot be copied between the two classes without converting each
	 * entry.
	 */
	private List<ImageBean> carQualifiedImage;
	private List<ImageBean> carNameplateImage;
	private List<ImageBean> carFrontImage;
	private List<ImageBean> carRegistrationImage;
	private List<ImageBean> purchaseInvoiceImage;
	private List<ImageBean> gpsCarNameplateImage;
	private List<ImageBean> drivingLicenseImage;
	private List<ImageBean> otherFileImage;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getArchiveId() {
		return archiveId;
	}

	public void setArchiveId(String archiveId) {
		this.archiveId = archiveId;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getPlateNo() {
		return plateNo;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public String getFrameNo() {
		return frameNo;
	}

	public void setFrameNo(String frameNo) {
		this.frameNo = frameNo;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	public String getDateProduction() {
		return dateProduction;
	}

	public void setDateProduction(String dateProduction) {
		this.dateProduction = dateProduction;
	}

	public String getDateInsurance() {
		return dateInsurance;
	}

	public void setDateInsurance(String dateInsurance) {
		this.dateInsurance = dateInsurance;
	}

	public String getDateCommercialInsurance() {
		return dateCommercialInsurance;
	}

	public void setDateCommercialInsurance(String dateCommercialInsurance) {
		this.dateCommercialInsurance = dateCommercialInsurance;
	}

	public String getDateYearAudit() {
		return dateYearAudit;
	}

	public void setDateYearAudit(String dateYearAudit) {
		this.dateYearAudit = dateYearAudit;
	}

	public String getDateRegister() {
		return dateRegister;
	}

	public void setDateRegister(String dateRegister) {
		this.dateRegister = dateRegister;
	}

	/**
	 * Like every list getter here, this returns the stored list itself. Edits made through it
	 * change this object directly.
	 */
	public List<ImageBean> getIdCardAndNameplateImage() {
		return idCardAndNameplateImage;
	}

	public void setIdCardAndNameplateImage(List<ImageBean> idCardAndNameplateImage) {
		this.idCardAndNameplateImage = idCardAndNameplateImage;
	}

	public List<ImageBean> getManAndCarImage() {
		return manAndCarImage;
	}

	public void setManAndCarImage(List<ImageBean> manAndCarImage) {
		this.manAndCarImage = manAndCarImage;
	}

	public List<ImageBean> getDeliverListImage() {
		return deliverListImage;
	}

	public void setDeliverListImage(List<ImageBean> deliverListImage) {
		this.deliverListImage = deliverListImage;
	}

	public List<ImageBean> getInsurancePolicyImage() {
		return insurancePolicyImage;
	}

	public void setInsurancePolicyImage(List<ImageBean> insurancePolicyImage) {
		this.insurancePolicyImage = insurancePolicyImage;
	}

	public List<ImageBean> getCommercialInsuranceImage() {
		return commercialInsuranceImage;
	}

	public void setCommercialInsuranceImage(List<ImageBean> commercialInsuranceImage) {
		this.commercialInsuranceImage = commercialInsuranceImage;
	}

	public List<ImageBean> getPurchaseTaxImage() {
		return purchaseTaxImage;
	}

	public void setPurchaseTaxImage(List<ImageBean> purchaseTaxImage) {
		this.purchaseTaxImage = purchaseTaxImage;
	}

	public List<ImageBean> getCarQualifiedImage() {
		return carQualifiedImage;
	}

	public void setCarQualifiedImage(List<ImageBean> carQualifiedImage) {
		this.carQualifiedImage = carQualifiedImage;
	}

	public List<ImageBean> getCarNameplateImage() {
		return carNameplateImage;
	}

	public void setCarNameplateImage(List<ImageBean> carNameplateImage) {
		this.carNameplateImage = carNameplateImage;
	}

	public List<ImageBean> getCarFrontImage() {
		return carFrontImage;
	}

	public void setCarFrontImage(List<ImageBean> carFrontImage) {
		this.carFrontImage = carFrontImage;
	}

	public List<ImageBean> getCarRegistrationImage() {
		return carRegistrationImage;
	}

	public void setCarRegistrationImage(List<ImageBean> carRegistrationImage) {
		this.carRegistrationImage = carRegistrationImage;
	}

	public List<ImageBean> getPurchaseInvoiceImage() {
		return purchaseInvoiceImage;
	}

	public void setPurchaseInvoiceImage(List<ImageBean> purchaseInvoiceImage) {
		this.purchaseInvoiceImage = purchaseInvoiceImage;
	}

	public List<ImageBean> getGpsCarNameplateImage() {
		return gpsCarNameplateImage;
	}

	public void setGpsCarNameplateImage(List<ImageBean> gpsCarNameplateImage) {
		this.gpsCarNameplateImage = gpsCarNameplateImage;
	}

	public List<ImageBean> getDrivingLicenseImage() {
		return drivingLicenseImage;
	}

	public void setDrivingLicenseImage(List<ImageBean> drivingLicenseImage) {
		this.drivingLicenseImage = drivingLicenseImage;
	}

	public List<ImageBean> getOtherFileImage() {
		return otherFileImage;
	}

	public void setOtherFileImage(List<ImageBean> otherFileImage) {
		this.otherFileImage = otherFileImage;
	}

	/**
	 * The three amount accessors sit after the image accessors, but their fields are parceled
	 * right after engineNo, following declaration order. Where an accessor sits has no effect on
	 * the parcel layout.
	 */
	public String getPurchaseTax() {
		return purchaseTax;
	}

	public void setPurchaseTax(String purchaseTax) {
		this.purchaseTax = purchaseTax;
	}

	public String getTrafficInsuranceAmount() {
		return trafficInsuranceAmount;
	}

	public void setTrafficInsuranceAmount(String trafficInsuranceAmount) {
		this.trafficInsuranceAmount = trafficInsuranceAmount;
	}

	public String getCommercialInsuranceAmount() {
		return commercialInsuranceAmount;
	}

	public void setCommercialInsuranceAmount(String commercialInsuranceAmount) {
		this.commercialInsuranceAmount = commercialInsuranceAmount;
	}

	/**
	 * One picture entry holding the image string and a canEdit string, both kept as received.
	 * canEdit is text, not a boolean, so any check must compare its string value; a null there
	 * stays null.
	 */
	public static class ImageBean implements Parcelable{

		private String image;
		private String canEdit;

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getCanEdit() {
			return canEdit;
		}

		public void setCanEdit(String canEdit) {
			this.canEdit = canEdit;
		}


		@Override
		public int describeContents() {
			// Zero because an entry holds only strings and no file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Image first, then canEdit. The Parcel constructor below reads them in this same
			// order.
			dest.writeString(this.image);
			dest.writeString(this.canEdit);
		}

		public ImageBean() {
		}

		/**
		 * Called through CREATOR, including once per element when the outer class rebuilds a list
		 * with createTypedArrayList.
		 */
		protected ImageBean(Parcel in) {
			this.image = in.readString();
			this.canEdit = in.readString();
		}

		/**
		 * Handed explicitly to createTypedArrayList in the outer constructor. Typed lists store no
		 * class names, so this creator is the only way those elements are rebuilt.
		 */
		public static final Parcelable.Creator<ImageBean> CREATOR = new Parcelable.Creator<ImageBean>() {
			@Override
			public ImageBean createFromParcel(Parcel source) {
				return new ImageBean(source);
			}

			@Override
			public ImageBean[] newArray(int size) {
				return new ImageBean[size];
			}
		};
	}

	@Override
	public int describeContents() {
		// Zero because no field, nested or not, holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the fourteen string fields first, then the fourteen image lists, all in
		// declaration order. The constructor below repeats this sequence exactly, so any change
		// must be made in both places at the same position.
		dest.writeString(this.orderNo);
		dest.writeString(this.archiveId);
		dest.writeString(this.province);
		dest.writeString(this.plateNo);
		dest.writeString(this.frameNo);
		dest.writeString(this.engineNo);
		dest.writeString(this.purchaseTax);
		dest.writeString(this.trafficInsuranceAmount);
		dest.writeString(this.commercialInsuranceAmount);
		dest.writeString(this.dateProduction);
		dest.writeString(this.dateInsurance);
		dest.writeString(this.dateCommercialInsurance);
		dest.writeString(this.dateYearAudit);
		dest.writeString(this.dateRegister);
		// writeTypedList writes the list size, or a null marker for a null list. It then writes
		// each element through ImageBean.writeToParcel with a presence flag and no class name.
		// That layout is why the reader must be given ImageBean.CREATOR.
		dest.writeTypedList(this.idCardAndNameplateImage);
		dest.writeTypedList(this.manAndCarImage);
		dest.writeTypedList(this.deliverListImage);
		dest.writeTypedList(this.insurancePolicyImage);
		dest.writeTypedList(this.commercialInsuranceImage);
		dest.writeTypedList(this.purchaseTaxImage);
		dest.writeTypedList(this.carQualifiedImage);
		dest.writeTypedList(this.carNameplateImage);
		dest.writeTypedList(this.carFrontImage);
		dest.writeTypedList(this.carRegistrationImage);
		dest.writeTypedList(this.purchaseInvoiceImage);
		dest.writeTypedList(this.gpsCarNameplateImage);
		dest.writeTypedList(this.drivingLicenseImage);
		dest.writeTypedList(this.otherFileImage);
	}

	public ServerArchiveInfo() {
	}

	/**
	 * Mirrors writeToParcel field for field. Reading a list in the wrong slot consumes the wrong
	 * bytes and corrupts every later field.
	 */
	protected ServerArchiveInfo(Parcel in) {
		this.orderNo = in.readString();
		this.archiveId = in.readString();
		this.province = in.readString();
		this.plateNo = in.readString();
		this.frameNo = in.readString();
		this.engineNo = in.readString();
		this.purchaseTax = in.readString();
		this.trafficInsuranceAmount = in.readString();
		this.commercialInsuranceAmount = in.readString();
		this.dateProduction = in.readString();
		this.dateInsurance = in.readString();
		this.dateCommercialInsurance = in.readString();
		this.dateYearAudit = in.readString();
		this.dateRegister = in.readString();
		// createTypedArrayList returns null for a null marker. Otherwise it builds an ArrayList
		// one element at a time with ImageBean.CREATOR, and a null element written by the source
		// comes back as null.
		this.idCardAndNameplateImage = in.createTypedArrayList(ImageBean.CREATOR);
		this.manAndCarImage = in.createTypedArrayList(ImageBean.CREATOR);
		this.deliverListImage = in.createTypedArrayList(ImageBean.CREATOR);
		this.insurancePolicyImage = in.createTypedArrayList(ImageBean.CREATOR);
		this.commercialInsuranceImage = in.createTypedArrayList(ImageBean.CREATOR);
		this.purchaseTaxImage = in.createTypedArrayList(ImageBean.CREATOR);
		this.carQualifiedImage = in.createTypedArrayList(ImageBean.CREATOR);
		this.carNameplateImage = in.createTypedArrayList(ImageBean.CREATOR);
		this.carFrontImage = in.createTypedArrayList(ImageBean.CREATOR);
		this.carRegistrationImage = in.createTypedArrayList(ImageBean.CREATOR);
		this.purchaseInvoiceImage = in.createTypedArrayList(ImageBean.CREATOR);
		this.gpsCarNameplateImage = in.createTypedArrayList(ImageBean.CREATOR);
		this.drivingLicenseImage = in.createTypedArrayList(ImageBean.CREATOR);
		this.otherFileImage = in.createTypedArrayList(ImageBean.CREATOR);
	}

	public static final Parcelable.Creator<ServerArchiveInfo> CREATOR = new Parcelable.Creator<ServerArchiveInfo>() {
		@Override
		public ServerArchiveInfo createFromParcel(Parcel source) {
			// Builds a new instance by running the Parcel constructor from the parcel's current
			// position.
			return new ServerArchiveInfo(source);
		}

		@Override
		public ServerArchiveInfo[] newArray(int size) {
			// Returns an array of the requested size filled with nulls, for the framework to
			// populate.
			return new ServerArchiveInfo[size];
		}
	};
}
