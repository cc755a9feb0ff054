/*
 * Holds one pricing order's details as plain text fields and carries them between Android
 * components by implementing Parcelable. Flat values such as identifiers, names, status, prices
 * and date strings sit directly on the object, while the nested PicturesBean groups the image
 * references and parcels itself. writeToParcel and the Parcel constructor walk the same fields in
 * the same order, and each CREATOR is what the framework calls to rebuild an instance. A field
 * added to one side must be added at the same position on the other. No value is parsed or
 * validated, and any field may be null.
 */
package com.gartatra.dealer.bean.dealer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PricingOrderDetail implements Parcelable {

	/**
	 * The five status values as plain strings. The status field is a free String and is not
	 * checked against them here. A parceled copy holds a new String instance, so a comparison with
	 * these constants must use equals rather than ==.
	 */
	public static final String STATUS_PRICING = "PRICING";
	public static final String STATUS_REBUTED = "REBUTED";
	public static final String STATUS_REJECTED = "REJECTED";
	public static final String STATUS_PASSED = "PASSED";
	public static final String STATUS_ABOLISHED = "ABOLISHED";

	private String id;
	private String applyNo;
	private String logo;
	private String brandName;
	private String name;
	private String stylingName;
	private String status;
	private String statusName;
	/**
	 * Prices are kept as text exactly as received. Any arithmetic needs the caller to parse them,
	 * and a null or non-numeric value passes through untouched.
	 */
	private String price;
	private String invoicePrice;
	private String pic;
	/**
	 * Parceled as a whole through writeParcelable. When it is null it is written as a null marker
	 * and comes back null after a round trip.
	 */
	private PicturesBean pictures;
	/**
	 * The date fields are unparsed strings. Their format is whatever the source supplied, and
	 * parceling keeps it unchanged.
	 */
	private String dateCreated;
	private String datePassed;
	private String dateValided;
	private String dateValidity;
	private String dateAbolished;
	private String dateRejected;
	private String dateRebuted;
	private String rejectReason;
	private String rebutReason;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApplyNo() {
		return applyNo;
	}

	public void setApplyNo(String applyNo) {
		this.applyNo = applyNo;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStylingName() {
		return stylingName;
	}

	public void setStylingName(String stylingName) {
		this.stylingName = stylingName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getInvoicePrice() {
		return invoicePrice;
	}

	public void setInvoicePrice(String invoicePrice) {
		this.invoicePrice = invoicePrice;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public PicturesBean getPictures() {
		return pictures;
	}

	public void setPictures(PicturesBean pictures) {
		this.pictures = pictures;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getDatePassed() {
		return datePassed;
	}

	public void setDatePassed(String datePassed) {
		this.datePassed = datePassed;
	}

	public String getDateValided() {
		return dateValided;
	}

	public void setDateValided(String dateValided) {
		this.dateValided = dateValided;
	}

	public String getDateValidity() {
		return dateValidity;
	}

	public void setDateValidity(String dateValidity) {
		this.dateValidity = dateValidity;
	}

	public String getDateAbolished() {
		return dateAbolished;
	}

	public void setDateAbolished(String dateAbolished) {
		this.dateAbolished = dateAbolished;
	}

	public String getDateRejected() {
		return dateRejected;
	}

	public void setDateRejected(String dateRejected) {
		this.dateRejected = dateRejected;
	}

	public String getDateRebuted() {
		return dateRebuted;
	}

	public void setDateRebuted(String dateRebuted) {
		this.dateRebuted = dateRebuted;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	public String getRebutReason() {
		return rebutReason;
	}

	public void setRebutReason(String rebutReason) {
		this.rebutReason = rebutReason;
	}

	/**
	 * Groups the order's image references: two single strings and a list of strings. It writes and
	 * reads its own fields, so the outer class needs only one writeParcelable call for all of
	 * them.
	 */
	public static class PicturesBean implements Parcelable {

		private String carQualifiedImage;
		private String carNameplateImage;
		private List<String> carConfigInstructionImage;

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

		/**
		 * Returns the stored list itself rather than a copy, so changes made by the caller show up
		 * in this object and in anything parceled from it afterwards.
		 */
		public List<String> getCarConfigInstructionImage() {
			return carConfigInstructionImage;
		}

		public void setCarConfigInstructionImage(List<String> carConfigInstructionImage) {
			this.carConfigInstructionImage = carConfigInstructionImage;
		}


		@Override
		public int describeContents() {
			// Zero means the contents hold no file descriptors, which fits because every field is
			// a string or a list of strings.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// This order defines the parcel layout. The constructor below must read the two
			// strings and then the list in exactly this sequence, or values land in the wrong
			// fields.
			dest.writeString(this.carQualifiedImage);
			dest.writeString(this.carNameplateImage);
			// A null list is written as a marker that createStringArrayList turns back into null,
			// so null and empty lists stay distinct after a round trip.
			dest.writeStringList(this.carConfigInstructionImage);
		}

		public PicturesBean() {
		}

		/**
		 * Called by CREATOR and reads the fields back in writeToParcel's order.
		 */
		protected PicturesBean(Parcel in) {
			this.carQualifiedImage = in.readString();
			this.carNameplateImage = in.readString();
			this.carConfigInstructionImage = in.createStringArrayList();
		}

		/**
		 * The framework finds this field by name to rebuild instances. It is also what the outer
		 * class relies on when it reads its pictures field with readParcelable.
		 */
		public static final Parcelable.Creator<PicturesBean> CREATOR = new Parcelable.Creator<PicturesBean>() {
			@Override
			public PicturesBean createFromParcel(Parcel source) {
				return new PicturesBean(source);
			}

			@Override
			public PicturesBean[] newArray(int size) {
				// Returns an array of the requested size filled with nulls, for the framework to
				// populate.
				return new PicturesBean[size];
			}
		};
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes every field in declaration order, and the Parcel constructor mirrors this list
		// line for line. Inserting, removing or reordering a write here without the same change
		// there shifts every later value by one slot.
		dest.writeString(this.id);
		dest.writeString(this.applyNo);
		dest.writeString(this.logo);
		dest.writeString(this.brandName);
		dest.writeString(this.name);
		dest.writeString(this.stylingName);
		dest.writeString(this.status);
		dest.writeString(this.statusName);
		dest.writeString(this.price);
		dest.writeString(this.invoicePrice);
		dest.writeString(this.pic);
		// writeParcelable records the class name before the content so the reader can find
		// PicturesBean's CREATOR, and writes a null marker when pictures is null.
		dest.writeParcelable(this.pictures, flags);
		dest.writeString(this.dateCreated);
		dest.writeString(this.datePassed);
		dest.writeString(this.dateValided);
		dest.writeString(this.dateValidity);
		dest.writeString(this.dateAbolished);
		dest.writeString(this.dateRejected);
		dest.writeString(this.dateRebuted);
		dest.writeString(this.rejectReason);
		dest.writeString(this.rebutReason);
	}

	public PricingOrderDetail() {
	}

	/**
	 * Reads each value in writeToParcel's order. A mismatch raises no error of its own; it yields
	 * wrong field contents or a failed read further on.
	 */
	protected PricingOrderDetail(Parcel in) {
		this.id = in.readString();
		this.applyNo = in.readString();
		this.logo = in.readString();
		this.brandName = in.readString();
		this.name = in.readString();
		this.stylingName = in.readString();
		this.status = in.readString();
		this.statusName = in.readString();
		this.price = in.readString();
		this.invoicePrice = in.readString();
		this.pic = in.readString();
		// Passing PicturesBean's class loader lets the class name stored in the parcel be resolved
		// to this app class when the nested object is rebuilt.
		this.pictures = in.readParcelable(PicturesBean.class.getClassLoader());
		this.dateCreated = in.readString();
		this.datePassed = in.readString();
		this.dateValided = in.readString();
		this.dateValidity = in.readString();
		this.dateAbolished = in.readString();
		this.dateRejected = in.readString();
		this.dateRebuted = in.readString();
		this.rejectReason = in.readString();
		this.rebutReason = in.readString();
	}

	/**
	 * Each createFromParcel call builds a new, independent instance from the parcel's current read
	 * position.
	 */
	public static final Parcelable.Creator<PricingOrderDetail> CREATOR = new Parcelable.Creator<PricingOrderDetail>() {
		@Override
		public PricingOrderDetail createFromParcel(Parcel source) {
			return new PricingOrderDetail(source);
		}

		@Override
		public PricingOrderDetail[] newArray(int size) {
			return new PricingOrderDetail[size];
		}
	};
}
