package com.gartatra.dealer.bean.agent;

/**
 * Agency recruiting info (GET dealer/shareAgencyInfo).
 */
public class RecruitAgent {

    /** Number of agencies recruited so far, as text. */
    private String countAgency;

    public String getCountAgency() {
        return countAgency;
    }
}
