/*
 * Adds public user id and user name fields to ApiResult.
 */
package com.fennoto.model2;

import com.fennoto.core.ApiResult;

public final class PassportInfo extends ApiResult {

    private static final long serialVersionUID = 1L;

    public String userId;

    public String userName;
}
