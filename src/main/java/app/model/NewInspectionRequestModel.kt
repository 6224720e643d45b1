/*
 * Collects the inputs of a new inspection as they are filled in: ids, chosen service and company,
 * car and document data, insured person data, an interface type and a uuid. reset clears the parts
 * that depend on the chosen type, service and company, and leaves inspectionId, autoModel,
 * objectRequestModel, uuid and inspectionInfo untouched. validateForm checks the minimum required
 * input and returns a message text or null. The three nested request models are vals, so reset
 * mutates them in place, and every holder of a reference to them sees the cleared values.
 */
package app.model

class NewInspectionRequestModel(
    var inspectionId: Long = 0,
    var insureTypeId: Long = 0,
    var serviceModel: ServiceModel? = null,
    var companyId: Long = 0,
    var autoModel: AutoModel? = null,
    val objectRequestModel: InsureTypeObjectRequestModel = InsureTypeObjectRequestModel(),
    val carDocumentsModel: CarDocumentsModel = CarDocumentsModel(),
    val insuredModel: InsuredRequestModel = InsuredRequestModel(),
    var interfaceType: String = "kasko",
    var uuid: String = ""
)  {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode and toString ignore
     * it; reset does not clear it either.
     */
    var inspectionInfo: NewInspectionAction? = null

    /**
     * Also outside equals and hashCode; reset sets it back to an empty list.
     */
    var attachments: List<GroupModel> = emptyList<GroupModel>()

    fun reset() {
        this.insureTypeId = 0
        this.serviceModel = null
        this.companyId = 0
        this.attachments = emptyList<GroupModel>()
        this.carDocumentsModel.carRequest = null
        this.carDocumentsModel.vin = ""
        this.carDocumentsModel.vehiclePassport = ""
        this.carDocumentsModel.year = 0
        this.carDocumentsModel.registrationNumber = ""
        this.carDocumentsModel.vehiclePassportPathFile = ""
        this.carDocumentsModel.vinPathFile = ""
        // insured gets a fresh PersonModel while owner becomes null.
        this.insuredModel.insured = PersonModel()
        this.insuredModel.owner = null
        this.interfaceType = "kasko"
    }

    fun validateForm(): String? {
        // Passes if either the registration number or the VIN is non-empty. For example,
        // registrationNumber "" with vin "X" passes, while both null or empty returns this message
        // before the policy check is reached.
        if (carDocumentsModel.registrationNumber.isNullOrEmpty() && carDocumentsModel.vin.isNullOrEmpty()) return "Необходимо заполнить рег.номер или vin"

        // The policy number check runs only when interfaceType equals KASKO_TYPE. Other types skip it.
        if (interfaceType == InsureTypeModel.getKaskoType() && (insuredModel.policyModel.contactNumber.isNullOrEmpty())) return "Необходимо заполнить номер полиса"

        // A null result means both checks passed; only the first failing check's message is
        // returned.
        return null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewInspectionRequestModel) return false

        if (inspectionId != other.inspectionId) return false
        if (insureTypeId != other.insureTypeId) return false
        if (serviceModel != other.serviceModel) return false
        if (companyId != other.companyId) return false
        if (autoModel != other.autoModel) return false
        if (objectRequestModel != other.objectRequestModel) return false
        if (carDocumentsModel != other.carDocumentsModel) return false
        if (insuredModel != other.insuredModel) return false
        if (interfaceType != other.interfaceType) return false
        if (uuid != other.uuid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = inspectionId.hashCode()
        result = 31 * result + insureTypeId.hashCode()
        result = 31 * result + (serviceModel?.hashCode() ?: 0)
        result = 31 * result + companyId.hashCode()
        result = 31 * result + (autoModel?.hashCode() ?: 0)
        result = 31 * result + objectRequestModel.hashCode()
        result = 31 * result + carDocumentsModel.hashCode()
        result = 31 * result + insuredModel.hashCode()
        result = 31 * result + interfaceType.hashCode()
        result = 31 * result + uuid.hashCode()
        return result
    }

    override fun toString(): String {
        return "NewInspectionRequestModel(inspectionId=$inspectionId, insureTypeId=$insureTypeId, serviceModel=$serviceModel, companyId=$companyId, autoModel=$autoModel, objectRequestModel=$objectRequestModel, carDocumentsModel=$carDocumentsModel, insuredModel=$insuredModel, interfaceType=$interfaceType, uuid=$uuid)"
    }


}
