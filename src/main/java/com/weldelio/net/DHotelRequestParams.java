/*
 * RequestParams subtype with no members of its own, used as the parameter type RestClient takes.
 */
package com.weldelio.net;

import com.loopj.android.http.RequestParams;

public class DHotelRequestParams extends RequestParams
{
}
