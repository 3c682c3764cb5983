/*
 * Keeps the signed-in user's tokens, profile fields and subscription snapshot in the Android
 * AccountManager, under one account whose type is the app's package name, and exposes them as
 * RxJava Single and Completable values. Each public member resolves the account and AccountManager
 * again on every call and does its blocking work inside fromCallable or create, so nothing runs
 * until subscription. saveAuth creates the account, and the readers need it: most of them throw
 * when it is missing. Values are stored as strings under the user-data keys in the companion
 * object, written through the UserDataBuilder list.
 */
package app.account

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import app.welnonor.cleanup.UuidUtils
import app.extensions.findByName
import app.util.dates.DateFormatter
import app.tracking.EventTracker
import auth.AccountManagerRepository
import auth.AuthCredentials
import auth.UserInfo
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.Locale
import locale.CacheConfig as LocaleRepository
import subscription.recipes.Subscription

class AccountAuthStore(
	private val context: Context,
	private val eventTracker: EventTracker,
	private val localeRepository: LocaleRepository
) : AccountManagerRepository {

	private var cachedAccountManager: AccountManager? = null

	/**
	 * Reads the token with notifyAuthFailure set to true. A missing account gives a null token,
	 * and that fails the Single with the same "invalid access token" error as an empty token.
	 */
	override val accessToken: Single<String>
		get() = Single.fromCallable {
			val account = account
			val accessToken = account?.let {
				accountManager
					.blockingGetAuthToken(it, ACCESS_TOKEN, true)!!
			}

			return@fromCallable if (accessToken.isNullOrEmpty()) {
				throw RuntimeException("invalid access token")
			} else {
				accessToken
			}
		}

	/**
	 * Returns 0L when no expiry has been stored. A stored "3600000" becomes 3600000L, while a
	 * non-numeric value fails the Single from toLong.
	 */
	override fun getAccessTokenExpiry(): Single<Long> {
		return Single.fromCallable {
			val account = account
			val accessToken = account?.let { accountManager.blockingGetAuthToken(it, ACCESS_TOKEN, true)!! }

			if (account == null || accessToken.isNullOrEmpty()) {
				throw RuntimeException("invalid access token")
			}

			val expiryTimestampString =
				getUserData2(account, ACCESS_TOKEN_EXPIRATION_MILLIS)

			return@fromCallable expiryTimestampString?.toLong() ?: 0L
		}
	}

	override fun checkAccessToken(): Completable {
		return accessToken
			.ignoreElement()
	}

	/**
	 * Reuses the first existing account or registers a new one without a password, then writes the
	 * token before the user data. Profile fields are written only when userInfo is present, so a
	 * save without it keeps the earlier email and names. Every save replaces the web session token
	 * with a new one.
	 */
	override fun saveAuth(auth: AuthCredentials): Completable {
		return Completable.fromCallable {
			var account: Account? = this.account

			if (account == null) {
				account = Account("Account", context.packageName).also {
					accountManager.addAccountExplicitly(it, null, null)
				}
			}

			accountManager.setAuthToken(account, ACCESS_TOKEN, auth.accessToken)

			setUserData2(account) {
				put(REFRESH_TOKEN) {
					auth.refreshToken
				}

				if (auth.userInfo != null) {
					put(EMAIL) {
						auth.userInfo.email
					}

					put(FAMILYNAME) {
						auth.userInfo.familyName
					}

					put(GIVENNAME) {
						auth.userInfo.givenName
					}

					put(DCID) {
						auth.userInfo.dcid
					}
				}

				put(WEB_SESSION_TOKEN) {
					createSessionToken()
				}

				put(ACCESS_TOKEN_EXPIRATION_MILLIS) {
					auth.expirationMillis.toString()
				}
			}

			initEventTracker()
		}
	}

	/**
	 * With clear set to false this completes without touching the tracker or any account.
	 * Otherwise the tracker user is cleared before the accounts are removed.
	 */
	override fun clearAccounts(clear: Boolean): Completable {
		return Completable.create { subscriber ->
			if (clear) {
				eventTracker.clearUser()

				val accounts = accountManager.getAccountsByType(accountType)

				if (accounts.isEmpty()) {
					subscriber.onComplete()
				} else {
					for (account in accounts) {
						accountManager.removeAccountExplicitly(account)
						subscriber.onComplete()
					}
				}
			} else {
				subscriber.onComplete()
			}
		}
	}

	override val refreshToken: Single<String>
		get() = Single.fromCallable {
			val account = account

			val refreshToken = account?.let {
				getUserData2(it, REFRESH_TOKEN)
			}

			return@fromCallable if (refreshToken.isNullOrEmpty()) {
				throw RuntimeException("invalid refresh token")
			} else {
				refreshToken
			}
		}

	override val userInfo: Single<UserInfo>
		get() = Single.fromCallable {
			val account = account
				?: throw RuntimeException("account doesn't exist")

			return@fromCallable UserInfo(
				getUserData2(account, EMAIL),
				getUserData2(account, FAMILYNAME),
				getUserData2(account, GIVENNAME),
				getUserData2(account, DCID)
			)
		}

	/**
	 * Returns the stored session token when it is non-empty. Otherwise it creates one and stores
	 * it, so later calls return that same value until saveAuth replaces it.
	 */
	override val webSession: Single<String>
		get() = Single.fromCallable {
			val account = account
				?: throw RuntimeException("invalid webSession token")

			val token = getUserData2(account, WEB_SESSION_TOKEN)
			if (!token.isNullOrEmpty()) {
				return@fromCallable token
			}

			val webSessionToken = createSessionToken()

			setUserData2(account) {
				put(WEB_SESSION_TOKEN) {
					webSessionToken
				}
			}

			return@fromCallable webSessionToken
		}

	override fun getSubscription(): Single<Subscription> {
		return Single.fromCallable {
			val account = this.account
				?: throw RuntimeException("account doesn't exist")

			// The presence of SUBSCRIPTION_ACTIVE is the marker that a subscription was ever
			// stored. Without it the Single fails rather than building a default.
			val isSubscriptionInfoSaved =
				getUserData2(account, SUBSCRIPTION_ACTIVE) != null

			if (isSubscriptionInfoSaved) {
				val subscription: Subscription? = parseSubscription(account)
				subscription?.let {
					return@fromCallable subscription
				}
			}

			throw RuntimeException("subscription not available")
		}
	}

	override fun setSubscription(subscription: Subscription): Completable {
		return Completable.fromCallable {
			val account = this.account
				?: throw RuntimeException("account doesn't exist")

			storeSubscriptionData(account, subscription)
		}
	}

	/**
	 * Absent optional fields are written as null rather than skipped, so a value left from an
	 * earlier subscription is not read back with the new one. Enums are stored through toString
	 * and dates through DateFormatter, which parseSubscription reverses.
	 */
	private fun storeSubscriptionData(account: Account, subscription: Subscription) {
		setUserData2(account) {
			put(SUBSCRIPTION_ACTIVE) {
				subscription.active.toString()
			}

			put(SUBSCRIPTION_EXPIRY_DATE) {
				subscription.expiresOn?.let { date ->
					DateFormatter.format(date)
				}
			}

			put(SUBSCRIPTION_TYPE) {
				subscription.type?.toString()
			}

			put(SUBSCRIPTION_EXTENDED_TYPE) {
				subscription.extendedType?.toString()
			}

			put(SUBSCRIPTION_STATUS) {
				subscription.status.toString()
			}

			put(SUBSCRIPTION_SOURCE) {
				subscription.source.toString()
			}

			put(SUBSCRIPTION_LEVEL) {
				subscription.level.toString()
			}

			put(SUBSCRIPTION_LAST_LOAD_DATE) {
				DateFormatter.format(subscription.lastLoadDate)
			}
		}
	}

	/**
	 * Language comes from the device default locale, but country comes from the repository's
	 * locale tag. A tag of "de-AT" gives country "AT".
	 */
	private fun initEventTracker() {
		eventTracker.apply {
			resetTracking()
			resetSnowplowSession()
			setLanguage(Locale.getDefault().language)
			setCountry(Locale.forLanguageTag(localeRepository.getLocaleTag()).country)
		}
	}

	private fun getUserData2(account: Account, key: String): String? =
		accountManager.getUserData(account, key)

	/**
	 * Each block runs when put is called, in declaration order. Then every pair is written with
	 * one setUserData call, in list order.
	 */
	private fun setUserData2(account: Account, function: UserDataBuilder.() -> Unit) {
		val data = mutableListOf<Pair<String, String?>>()

		data.addAll(UserDataBuilder().apply { function(this) })

		for ((key, value) in data)
			accountManager.setUserData(account, key, value)
	}

	/**
	 * Only the first account of this app's type is used. Any further accounts of that type are
	 * ignored by every reader and writer.
	 */
	private val account: Account?
		get() = accountManager
			.getAccountsByType(accountType)
			.firstOrNull()

	// The cached instance is never assigned, so a manager is fetched on every access
	private val accountManager: AccountManager
		get() = cachedAccountManager ?: AccountManager.get(context)

	private val accountType: String
		get() = context.packageName

	/**
	 * active and lastLoadDate must be present, and a missing one throws from the !! operator. A
	 * stored enum name that valueOf does not recognise fails with IllegalArgumentException.
	 * Missing status and level fall back to NONE, missing source falls back to UNKNOWN, and the
	 * other fields stay null.
	 */
	private fun parseSubscription(account: Account): Subscription = Subscription(
		active = getUserData2(account, SUBSCRIPTION_ACTIVE)!!.toBoolean(),
		expiresOn = getUserData2(account, SUBSCRIPTION_EXPIRY_DATE)?.let(DateFormatter::parse),
		type = getUserData2(account, SUBSCRIPTION_TYPE)
			?.let(Subscription.SubscriptionType::valueOf),
		extendedType = getUserData2(account, SUBSCRIPTION_EXTENDED_TYPE)
			?.let(Subscription.ExtendedSubscriptionType::valueOf),
		status = getUserData2(account, SUBSCRIPTION_STATUS)
			?.let(Subscription.SubscriptionStatus::valueOf) ?: Subscription.SubscriptionStatus.NONE,
		source = getUserData2(account, SUBSCRIPTION_SOURCE)
			?.let { it.findByName() } ?: Subscription.SubscriptionSource.UNKNOWN,
		level = getUserData2(account, SUBSCRIPTION_LEVEL)
			?.let(Subscription.SubscriptionLevel::valueOf) ?: Subscription.SubscriptionLevel.NONE,
		lastLoadDate = getUserData2(account, SUBSCRIPTION_LAST_LOAD_DATE)!!
			.let(DateFormatter::parse)
	)

	private fun createSessionToken() = UuidUtils.randomUuid()

	/**
	 * Duplicate keys are kept as separate pairs. Because the pairs are written in order, the last
	 * put for a key wins.
	 */
	private class UserDataBuilder : ArrayList<Pair<String, String?>>() {
		fun put(key: String, block: () -> String?) {
			add(key to block())
		}
	}

	/**
	 * These strings are the keys of data already stored on devices. Renaming one makes the values
	 * saved under the old name unreadable.
	 */
	companion object {
		private const val ACCESS_TOKEN = "access_token"
		private const val ACCESS_TOKEN_EXPIRATION_MILLIS = "access token expiration timestamp millis"
		private const val REFRESH_TOKEN = "refresh_token"
		private const val EMAIL = "email"
		private const val FAMILYNAME = "family name"
		private const val GIVENNAME = "given name"
		private const val DCID = "dcid"
		private const val WEB_SESSION_TOKEN = "websession token"
		private const val SUBSCRIPTION_ACTIVE = "SUBSCRIPTION_ACTIVE"
		private const val SUBSCRIPTION_EXPIRY_DATE = "SUBSCRIPTION_EXPIRY_DATE"
		private const val SUBSCRIPTION_TYPE = "SUBSCRIPTION_TYPE"
		private const val SUBSCRIPTION_EXTENDED_TYPE = "SUBSCRIPTION_EXTENDED_TYPE"
		private const val SUBSCRIPTION_STATUS = "SUBSCRIPTION_STATUS"
		private const val SUBSCRIPTION_SOURCE = "SUBSCRIPTION_SOURCE"
		private const val SUBSCRIPTION_LEVEL = "SUBSCRIPTION_LEVEL"
		private const val SUBSCRIPTION_LAST_LOAD_DATE = "SUBSCRIPTION_LAST_LOAD_DATE"
	}
}
