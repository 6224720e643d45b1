package app.res

// The scanner's crop screen names the res objects under app.res.
typealias LayoutIds = res.LayoutIds
typealias ResDimen = res.ResDimen
typealias ViewIds = res.ViewIds
