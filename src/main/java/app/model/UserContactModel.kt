/*
 * Holds a contact's chosen number, three name parts and the list of available numbers, all
 * read-only after construction.
 */
package app.model

class UserContactModel(
    val number: String,
    val firstName: String,
    val secondName: String,
    val middleName: String,
    val availableNumbers: List<String>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UserContactModel) {
            return false
        }
        val userContactModel = other
        // availableNumbers is compared as a List, so order counts: [a, b] and [b, a] make two
        // contacts unequal.
        return this.number == userContactModel.number && this.firstName == userContactModel.firstName && this.secondName == userContactModel.secondName && this.middleName == userContactModel.middleName && this.availableNumbers == userContactModel.availableNumbers
    }

    override fun hashCode(): Int {
        // Folds the fields with a multiplier of 31 in the same order as equals, number first and
        // availableNumbers last, so equal contacts always hash alike.
        return this.availableNumbers.hashCode() + ((this.middleName.hashCode() + ((this.secondName.hashCode() + ((this.firstName.hashCode() + (this.number.hashCode() * 31)) * 31)) * 31)) * 31)
    }

    override fun toString(): String {
        return "UserContactModel(number=" + this.number + ", firstName=" + this.firstName + ", secondName=" + this.secondName + ", middleName=" + this.middleName + ", availableNumbers=" + this.availableNumbers + ")"
    }
}
