/*
 * Holds a ProfileRepository to serve as ProfileRepositoryWrapperAccess and declares no members of
 * its own.
 */
package app.community3

import home.data.ProfileRepositoryWrapperAccess

class ProfileRepositoryWrapper(
    private val repository: ProfileRepository
) : ProfileRepositoryWrapperAccess
