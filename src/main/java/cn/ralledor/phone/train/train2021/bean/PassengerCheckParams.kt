/*
 * Holds a passenger's identity, contact and document fields as nullable strings around a required
 * id; being a data class, equality, hashing and copy cover only id, since every other field sits
 * outside the primary constructor.
 */
package cn.ralledor.phone.train.train2021.bean

data class PassengerCheckParams(val id: String) {
    var countryName: String? = null
    var country: String? = null
    var sex: String? = null
    var birthday: String? = null
    var gatValidDateEnd: String? = null
    var identyType: String? = null
    var identy: String? = null
    var personType: String? = null
    var phone: String? = null
    var buyWayType: String? = null
    var name: String? = null
    var email: String? = null

    constructor(p: TrainPassenger) : this(p.id) {
        this.countryName = p.countryName
        this.country = p.country
        // sex and personType are stored through toString(), so whatever type TrainPassenger gives
        // them arrives here as text.
        this.sex = p.sex.toString()
        this.birthday = p.birthday
        this.gatValidDateEnd = p.gatValidDateEnd
        this.phone = p.phone
        this.personType = p.personType.toString()
        this.email = p.email
        this.identy = p.identy
        this.identyType = p.identyType
        this.name = p.name
    }
}
