package com.miberio.acme.util;

/**
 * Case status codes as stored in CaseList.CaseStatus and used as server case-list types.
 * ALL is a code no row holds; DatabaseHelper.getCaseList maps it to every status.
 */
public enum CaseState {
    WAITING(0),
    ALL(1),
    ALLOTTED(2),
    SUBMITTED(4),
    REALLOTTED(6);

    private final int caseState;

    CaseState(int caseState) {
        this.caseState = caseState;
    }

    public int getcaseState() {
        return caseState;
    }
}
