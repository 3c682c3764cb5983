/*
 * Holds a ProfileRepository to serve as ProfileRepositoryAccess and declares no members of its
 * own.
 */
package app.community3

import home.data.ProfileRepositoryAccess

class ProfileRepositoryHolder(
    private val repository: ProfileRepository
): ProfileRepositoryAccess
