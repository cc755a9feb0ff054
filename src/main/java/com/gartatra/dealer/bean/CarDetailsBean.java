/*
 * Holds the full description of one car model as a mutable data object. Prices and payment terms
 * are kept as text, while a few counts and flags are primitives. Grouped details sit in five
 * nested static holder types: brake and chassis values, engine parameters, purchase-cost items,
 * highlighted configuration entries and selling points. Every accessor in the outer and nested
 * classes reads or writes its field directly, with no validation, conversion or defensive copy.
 * Callers therefore share whatever nested objects and lists they pass in. Unset object fields stay
 * null, ints 0 and booleans false, and the calls may come in any order.
 */
package com.gartatra.dealer.bean;

import java.util.List;

public class CarDetailsBean {

    /**
     * Money values in this class are all stored as text: advancePayment, guidePrice,
     * monthlyPayment, rebate and servicePrice. Any arithmetic or comparison needs the caller to
     * parse them first, and a null means the value was never set.
     */
    private String advancePayment;
    private String bodyParam;
    private String bodyStructure;
    private String brand;
    private String brandId;
    /**
     * Null until setBrake is called. A caller reading a nested value such as
     * getBrake().getWheelZdqlx() must check for null first, and the same holds for buyCarDesc and
     * engineParam.
     */
    private BrakeBean brake;
    private BuyCarDescBean buyCarDesc;
    private String carShow;
    private String color;
    private String driveMode;
    private String engine;
    private EngineParamBean engineParam;
    private String fuel;
    private String gearBox;
    private String guidePrice;
    private String img;
    /**
     * The accessors are named isIsEnshrine and setIsEnshrine. Under JavaBeans naming, a boolean
     * getter isX yields property x, so this property is seen as isEnshrine, matching the field.
     * Renaming the field or the accessors on their own would break that match.
     */
    private boolean isEnshrine;
    private String manufacturers;
    private String marketTime;
    private String monthlyPayment;
    private String oliwear;
    /**
     * An int here, while CarFinancialInfo and CarInfoBean.FinancialInfoRespDtoBean keep periods as
     * a String. Moving the value between those types means converting it, and an unset value reads
     * as 0 here but as null there.
     */
    private int periods;
    /**
     * Defaults to 0 when never set, so a zero cannot be told apart from an unset count.
     */
    private int picNum;
    private String rebate;
    private String series;
    private String servicePrice;
    private String seriesId;
    private String styling;
    /**
     * Follows the same accessor naming as isEnshrine (isTokenIsValid/setTokenIsValid), so the bean
     * property name is tokenIsValid. It defaults to false when never set.
     */
    private boolean tokenIsValid;
    /**
     * Both lists are stored by reference, and the getters hand back that same list. Changes made
     * through either side are visible to every holder. Each list is null until its setter runs, so
     * callers must check before iterating.
     */
    private List<HighConfigBean> highConfig;
    private List<SellingPointsBean> sellingPoints;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getStyling() {
        return styling;
    }

    public void setStyling(String styling) {
        this.styling = styling;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getAdvancePayment() {
        return advancePayment;
    }

    public void setAdvancePayment(String advancePayment) {
        this.advancePayment = advancePayment;
    }

    public String getMonthlyPayment() {
        return monthlyPayment;
    }

    public void setMonthlyPayment(String monthlyPayment) {
        this.monthlyPayment = monthlyPayment;
    }

    public int getPeriods() {
        return periods;
    }

    public void setPeriods(int periods) {
        this.periods = periods;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getGearBox() {
        return gearBox;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public String getOliwear() {
        return oliwear;
    }

    public void setOliwear(String oliwear) {
        this.oliwear = oliwear;
    }

    public String getBodyParam() {
        return bodyParam;
    }

    public void setBodyParam(String bodyParam) {
        this.bodyParam = bodyParam;
    }

    public String getDriveMode() {
        return driveMode;
    }

    public void setDriveMode(String driveMode) {
        this.driveMode = driveMode;
    }

    public String getFuel() {
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public String getBodyStructure() {
        return bodyStructure;
    }

    public void setBodyStructure(String bodyStructure) {
        this.bodyStructure = bodyStructure;
    }

    public String getManufacturers() {
        return manufacturers;
    }

    public void setManufacturers(String manufacturers) {
        this.manufacturers = manufacturers;
    }

    public String getCarShow() {
        return carShow;
    }

    public void setCarShow(String carShow) {
        this.carShow = carShow;
    }

    public BuyCarDescBean getBuyCarDesc() {
        return buyCarDesc;
    }

    public void setBuyCarDesc(BuyCarDescBean buyCarDesc) {
        this.buyCarDesc = buyCarDesc;
    }

    public int getPicNum() {
        return picNum;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    /**
     * Name kept as isIsEnshrine so the derived bean property stays isEnshrine.
     */
    public boolean isIsEnshrine() {
        return isEnshrine;
    }

    public void setIsEnshrine(boolean isEnshrine) {
        this.isEnshrine = isEnshrine;
    }

    public boolean isTokenIsValid() {
        return tokenIsValid;
    }

    public void setTokenIsValid(boolean tokenIsValid) {
        this.tokenIsValid = tokenIsValid;
    }

    public String getMarketTime() {
        return marketTime;
    }

    public void setMarketTime(String marketTime) {
        this.marketTime = marketTime;
    }

    public EngineParamBean getEngineParam() {
        return engineParam;
    }

    public void setEngineParam(EngineParamBean engineParam) {
        this.engineParam = engineParam;
    }

    public BrakeBean getBrake() {
        return brake;
    }

    public void setBrake(BrakeBean brake) {
        this.brake = brake;
    }

    public List<HighConfigBean> getHighConfig() {
        return highConfig;
    }

    /**
     * Stores the caller's list itself rather than a copy. Later adds or removes on that list
     * change what getHighConfig returns.
     */
    public void setHighConfig(List<HighConfigBean> highConfig) {
        this.highConfig = highConfig;
    }

    public List<SellingPointsBean> getSellingPoints() {
        return sellingPoints;
    }

    public void setSellingPoints(List<SellingPointsBean> sellingPoints) {
        this.sellingPoints = sellingPoints;
    }

    /**
     * A static nested class, so instances carry no reference to an outer CarDetailsBean and can be
     * created on their own. All six values are strings stored as given.
     */
    public static class BrakeBean {

        private String classisBodyStructure;
        private String classisHxjlx;
        private String classisQxjlx;
        private String classisZllx;
        private String wheelHzdqlx;
        private String wheelZdqlx;

        public String getClassisBodyStructure() {
            return classisBodyStructure;
        }

        public void setClassisBodyStructure(String classisBodyStructure) {
            this.classisBodyStructure = classisBodyStructure;
        }

        public String getWheelZdqlx() {
            return wheelZdqlx;
        }

        public void setWheelZdqlx(String wheelZdqlx) {
            this.wheelZdqlx = wheelZdqlx;
        }

        public String getClassisHxjlx() {
            return classisHxjlx;
        }

        public void setClassisHxjlx(String classisHxjlx) {
            this.classisHxjlx = classisHxjlx;
        }

        public String getWheelHzdqlx() {
            return wheelHzdqlx;
        }

        public void setWheelHzdqlx(String wheelHzdqlx) {
            this.wheelHzdqlx = wheelHzdqlx;
        }

        public String getClassisZllx() {
            return classisZllx;
        }

        public void setClassisZllx(String classisZllx) {
            this.classisZllx = classisZllx;
        }

        public String getClassisQxjlx() {
            return classisQxjlx;
        }

        public void setClassisQxjlx(String classisQxjlx) {
            this.classisQxjlx = classisQxjlx;
        }
    }

    /**
     * A static holder for five engine values, each kept as a string exactly as set. The outer
     * class also has a separate plain engine string; the two are independent fields.
     */
    public static class EngineParamBean {

        /**
         * Kept as text like every value in this class, so nothing here checks units or numeric
         * format.
         */
        private String engineDis;
        private String engineGyfs;
        private String engineJqxs;
        private String engineMaxNj;
        private String maxPower;

        public String getEngineDis() {
            return engineDis;
        }

        public void setEngineDis(String engineDis) {
            this.engineDis = engineDis;
        }

        public String getEngineMaxNj() {
            return engineMaxNj;
        }

        public void setEngineMaxNj(String engineMaxNj) {
            this.engineMaxNj = engineMaxNj;
        }

        public String getEngineJqxs() {
            return engineJqxs;
        }

        public void setEngineJqxs(String engineJqxs) {
            this.engineJqxs = engineJqxs;
        }

        public String getMaxPower() {
            return maxPower;
        }

        public void setMaxPower(String maxPower) {
            this.maxPower = maxPower;
        }

        public String getEngineGyfs() {
            return engineGyfs;
        }

        public void setEngineGyfs(String engineGyfs) {
            this.engineGyfs = engineGyfs;
        }
    }

    /**
     * A static holder for eleven text items shown with a purchase. None of these values is
     * combined or totalled here.
     */
    public static class BuyCarDescBean {

        private String appointment;
        private String evaluation;
        private String extract;
        private String insurance;
        private String margin;
        private String name;
        private String ownership;
        private String registration;
        private String reimbur;
        /**
         * Independent of the outer class's servicePrice; setting one never updates the other.
         */
        private String serviceFee;
        private String tax;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOwnership() {
            return ownership;
        }

        public void setOwnership(String ownership) {
            this.ownership = ownership;
        }

        public String getTax() {
            return tax;
        }

        public void setTax(String tax) {
            this.tax = tax;
        }

        public String getMargin() {
            return margin;
        }

        public void setMargin(String margin) {
            this.margin = margin;
        }

        public String getServiceFee() {
            return serviceFee;
        }

        public void setServiceFee(String serviceFee) {
            this.serviceFee = serviceFee;
        }

        public String getInsurance() {
            return insurance;
        }

        public void setInsurance(String insurance) {
            this.insurance = insurance;
        }

        public String getRegistration() {
            return registration;
        }

        public void setRegistration(String registration) {
            this.registration = registration;
        }

        public String getReimbur() {
            return reimbur;
        }

        public void setReimbur(String reimbur) {
            this.reimbur = reimbur;
        }

        public String getAppointment() {
            return appointment;
        }

        public void setAppointment(String appointment) {
            this.appointment = appointment;
        }

        public String getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(String evaluation) {
            this.evaluation = evaluation;
        }

        public String getExtract() {
            return extract;
        }

        public void setExtract(String extract) {
            this.extract = extract;
        }
    }

    /**
     * One entry of the outer highConfig list, holding an id, a logo string and a name. No equals
     * or hashCode is defined, so two entries with equal fields still count as distinct in lists
     * and sets.
     */
    public static class HighConfigBean {

        private String id;
        private String logo;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One entry of the outer sellingPoints list, pairing an image string with a text string.
     */
    public static class SellingPointsBean {

        private String image;
        private String text;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
